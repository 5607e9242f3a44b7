package com.bridedex.skusers.views.adapter.files

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.databinding.RowFileItemBinding
import com.bridedex.skusers.model.Document
import com.bridedex.skusers.utils.setSafeOnClickListener

/**
 * The files attached to a notice, in a horizontal strip: a video icon for mp4 files, a document
 * icon for the rest. A tap hands the file to the listener, which fetches and opens it.
 */
class FilesAdapter(
    var context: Context,
    private val filesList: ArrayList<Document>,
    private val listener: FilesListListener
) : RecyclerView.Adapter<FilesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowFileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(filesList[position])
    }

    override fun getItemCount(): Int = filesList.size

    inner class ViewHolder(private val binding: RowFileItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.fileView.setSafeOnClickListener {
                filesList.getOrNull(adapterPosition)?.let { listener.onClickFileItem(it) }
            }
        }

        fun bind(document: Document) {
            binding.nameFile.text = document.name ?: ""
            val isVideo = document.type == "mp4"
            binding.imageFile.setImageResource(if (isVideo) R.mipmap.ic_video_file else R.mipmap.ic_document_icon)
            binding.pdfView.visibility = if (isVideo) View.GONE else View.VISIBLE
        }
    }
}
