/*
 * Shows a paged list of stored community items, with search, pull-to-refresh and removal. Each
 * page request goes through RequestMethods with this activity as the callback, and communityResult
 * appends the page, moves the page counters and then asks LocalFileManager for item and owner
 * images. Search and refresh both clear the list and reset offset before requesting again, so the
 * list always restarts from the first page. A removal sends the removed item as a
 * "keyCommunityStored" local broadcast, and the receiver registered in startBroadcast drops
 * matching ids from the list. The receiver and pending search callbacks are cleared in onDestroy.
 */
package com.bridedex.skusers.views.communitysection.stored

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityStoredBinding
import com.bridedex.skusers.listener.CommunityListener
import com.bridedex.skusers.model.Badge
import com.bridedex.skusers.model.CommunityItem
import com.bridedex.skusers.model.Employee
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.badge.BadgeUtilities
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.globalobjects.CommunityObjects
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.stored.StoredAdapter
import com.bridedex.skusers.views.adapter.stored.StoredListListener
import com.bridedex.skusers.views.communitysection.announcement.AnnouncementInformationActivity
import com.bridedex.skusers.views.home.listeners.NoticeReadingListener
import java.math.BigDecimal

class StoredActivity : BaseActivity(), StoredListListener,
  CommunityListener, SwipeRefreshLayout.OnRefreshListener, NoticeReadingListener {
  /**
   * Passed to StoredAdapter in startUI, so it is changed in place and followed by
   * notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
   */
  private var storedList = ArrayList<CommunityItem>()
  private var loading = false
  /**
   * Total page count from the last result; it stays 0 until the first result arrives, which keeps
   * scroll paging off until then.
   */
  private var count = 0
  /**
   * Page size sent with every request and used as the divisor for count.
   */
  private var size = 5
  /**
   * Page index of the next request; it starts at 0, rises by one per successful result and is
   * capped at count.
   */
  private var offset = 0
  private var query = ""
  /**
   * Built with no looper argument, so it posts to the thread that creates the activity; it carries
   * only the delayed search runnable.
   */
  private val mHandler = Handler()

  private lateinit var layoutManager: LinearLayoutManager
  private lateinit var adapter: StoredAdapter
  private lateinit var binding: ActivityStoredBinding
  private lateinit var dialog: Dialog
  private lateinit var storedBroadCast: BroadcastReceiver

  /**
   * Marks only the first item with the id as watched, redraws, then passes the badge on through
   * BadgeUtilities.
   */
  override fun onRead(noticeId: Int, badge: Badge) {
    val notice = storedList.firstOrNull { it.id == noticeId }
    notice?.watched = true
    adapter.notifyDataSetChanged()
    Log.i("BADGE", "Sending badge event from StoredActivity")
    BadgeUtilities.sendBroadCastBadge(badge, this)
  }

  companion object {
    /**
     * The caller's label is stored under "previewClass", which startUI shows as the back text.
     */
    fun instanceActivity(activity: Activity, previousClassName: String) {
      activity.startActivity(Intent(activity, StoredActivity::class.java).apply {
        putExtra("previewClass", previousClassName)
      })
      activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
    }
  }

  /**
   * Restarts at the first page but keeps the current query.
   */
  override fun onRefresh() {
    offset = 0
    storedList.clear()
    adapter.notifyDataSetChanged()
    getStoredItems()
  }

  override fun hideOriginalView() {}
  override fun showOriginalView() {}
  /**
   * Dismisses the progress dialog shown in showDialogConfirm. On success only the first item with
   * the id is removed and broadcast; the same broadcast also reaches this activity's receiver,
   * which then finds nothing left to remove. On failure the given message is ignored for a generic
   * error.
   */
  override fun saveAnnouncementResult(isSuccess: Boolean, message: String, id: Int) {
    dialog.dismiss()
    if (isSuccess) {
      val iterator = storedList.iterator()
      while (iterator.hasNext()) {
        val item = iterator.next()
        if (item.id == id) {
          iterator.remove()
          val intent = Intent("keyCommunityStored")
          intent.putExtra("community", item)
          LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
          break
        }
      }
      adapter.notifyDataSetChanged()
      checkStoredListSize()
    } else {
      ScreenUtilities.showSnackBar(this, getString(R.string.unknow_error), false)
    }
  }

  override fun communityResult(
    isSuccess: Boolean,
    message: String,
    communityList: ArrayList<CommunityItem>?,
    size: Int
  ) {
    // All loading indicators and the loading flag are cleared whatever the result, so scroll
    // paging can retry after a failure.
    if (binding.progressBar.visibility == View.VISIBLE)
      binding.progressBar.visibility = View.GONE
    if (binding.swiperefresh.isRefreshing)
      binding.swiperefresh.isRefreshing = false
    loading = false
    hideLoading()

    if (isSuccess) {
      if (communityList != null) {
        offset++
        // Number of pages, rounded up
        count =
          BigDecimal(size.toDouble() / this@StoredActivity.size).setScale(0, BigDecimal.ROUND_UP).toInt()
        // With a total of 0, count is 0 and offset is pulled back from 1 to 0, so scrolling asks
        // for nothing more.
        if (offset >= count)
          offset = count
        storedList.addAll(communityList)
        adapter.notifyDataSetChanged()
        // Posted so the image requests run after this callback returns. getImageOwner walks the
        // whole list, so owners on earlier pages are requested again.
        binding.recyclerViewStored.post {
          getStoredImage(communityList)
          getImageOwner()
        }

        checkStoredListSize()
        // Only the page just received is confirmed.
        CommunityItem.confirmReception(communityList, null)
      }
    } else {
      // On failure the empty message is shown only if no items are listed.
      checkStoredListSize()
      ScreenUtilities.showSnackBar(this, message, false)
    }
  }

  /**
   * Each item whose owner id matches the returned employee takes its image; the list is redrawn
   * even when nothing matched.
   */
  override fun employeeImageResult(isSuccess: Boolean, message: String, employee: Employee?) {
    for (item in storedList) {
      val owner = item.employee
      if (owner != null && employee != null) {
        CommunityObjects.addNewImageEmployee(employee)
        if (owner.id != null && employee.id != null && owner.id == employee.id) {
          owner.img = employee.img
        }
      }
    }
    adapter.notifyDataSetChanged()
  }

  /**
   * INVISIBLE rather than GONE keeps the message's layout space when items are shown.
   */
  private fun checkStoredListSize() {
    if (storedList.isEmpty())
      binding.messageEmpty.visibility = View.VISIBLE
    else
      binding.messageEmpty.visibility = View.INVISIBLE
  }

  override fun onClickCommunityItem(index: Int) {}

  /**
   * Only the first item with the same id is updated.
   */
  override fun imageNoticeResultThumb(isSuccess: Boolean, message: String, communityItem: CommunityItem?) {
    for (item in storedList) {
      if (communityItem != null && communityItem.id == item.id) {
        item.img = communityItem.img
        adapter.notifyDataSetChanged()
        break
      }
    }
  }

  override fun onClickDescription(index: Int) {
    val notice = storedList[index]
    AnnouncementInformationActivity.instanceActivity(this, notice, getString(R.string.saved), false, this)
  }

  /**
   * The id is kept rather than the index and looked up again in delete(), so a list change while
   * the dialog is open still hits the right item or does nothing if it is gone.
   */
  override fun onClickOptionsButton(index: Int) {
    val noticeId = storedList[index].id
    DialogUtils().showDialogStoredItem(this, object : DialogListener.DialogDeleteItem {
      override fun delete() {
        val current = storedList.indexOfFirst { it.id == noticeId }
        if (current >= 0)
          showDialogConfirm(current)
      }
    })
  }

  private fun showDialogConfirm(index: Int) {
    val noticeId = storedList[index].id
    DialogUtils().showDialogConfirm(this, object : DialogListener.DialogConfirm {
      override fun accept() {
        dialog.show()
        // The id is read from storedList when the confirm dialog opens, not when the user
        // confirms.
        RequestMethods.saveAnnouncement(this@StoredActivity, this@StoredActivity, noticeId)
      }
    }, getString(R.string.message_delete_round), getString(R.string.the_announcement_will_be_deleted))
  }

  /**
   * startUI must run before any callback, since the lateinit adapter, layoutManager and dialog are
   * set there.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityStoredBinding.inflate(layoutInflater)
    setContentView(binding.root)
    startUI()
  }

  private fun startUI() {
    binding.progressBar.visibility = View.VISIBLE
    setupProgressBar()
    StatusBarUtilities.setStatusBarWhite(this)
    binding.swiperefresh.setOnRefreshListener(this)
    binding.toolbar.backObject.visibility = View.VISIBLE
    binding.toolbar.backObject.setOnClickListener { onBackPressed() }
    val previousClass = intent.getStringExtra("previewClass")
    if (previousClass != null) {
      binding.toolbar.previousClass.text = previousClass
    } else {
      binding.toolbar.previousClass.text = getString(R.string.back)
    }
    binding.toolbar.titleToolbar.text = getString(R.string.stored)

    // The adapter and layout manager are set before getStoredItems and the scroll listener can use
    // them.
    adapter = StoredAdapter(this, storedList, this)
    layoutManager = LinearLayoutManager(this)
    binding.recyclerViewStored.adapter = adapter
    binding.recyclerViewStored.layoutManager = layoutManager
    binding.recyclerViewStored.addOnScrollListener(scrollListener())
    getStoredItems()
    startBroadcast()
    setupSearchBar()
  }

  private fun setupSearchBar() {
    binding.searchBarEditText.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      // Each change cancels the pending runnable and schedules a new one 2000 ms later. It
      // searches when the text has 2 or more characters or is empty: typing "a" alone searches
      // nothing, while clearing the box reloads the unfiltered list.
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed({
          val text = s.toString()
          if (text.length >= 2 || s == null || s.isEmpty()) {
            // Spaces become '+' here, but not on the IME done path below.
            query = text.replace(" ", "+")
            getStoredListByFilter()
          }
        }, 2000L)
      }
    })
    // Done cancels any pending search and uses the raw text with no length check; returning false
    // lets the default editor action run as well.
    binding.searchBarEditText.setOnEditorActionListener { _, actionId, _ ->
      mHandler.removeCallbacksAndMessages(null)

      if (actionId == EditorInfo.IME_ACTION_DONE) {
        query = binding.searchBarEditText.text.toString()
        getStoredListByFilter()
      }
      false
    }
  }

  /**
   * The list, offset and adapter are reset before the request, so the first filtered page replaces
   * the old results.
   */
  private fun getStoredListByFilter() {
    storedList.clear()
    offset = 0
    adapter.notifyDataSetChanged()
    binding.progressBar.visibility = View.VISIBLE
    getStoredItems()
  }

  override fun onDestroy() {
    // Any exception from unregistering is printed and ignored, so the handler is still cleared and
    // super.onDestroy still runs.
    try {
      LocalBroadcastManager.getInstance(this).unregisterReceiver(storedBroadCast)
    } catch (e: Exception) {
      e.printStackTrace()
    }
    mHandler.removeCallbacksAndMessages(null)

    super.onDestroy()
  }

  private fun startBroadcast() {
    storedBroadCast = object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {
        // as? gives null for a missing or non-CommunityItem extra, and then nothing happens.
        val newCommunity = intent.getSerializableExtra("community") as? CommunityItem
        newCommunity?.run {
          // Writes an INFO line through CsvUtility with the class name and the item id.
          CsvUtility().makeRaw(this@StoredActivity, Level.INFO, this@StoredActivity.javaClass.simpleName, "se actualizo un anuncio desde otra pantalla: $id")
          processStoredItem(id)
        }
      }
    }

    LocalBroadcastManager.getInstance(this).apply {
      registerReceiver(storedBroadCast, IntentFilter("keyCommunityStored"))
    }
  }

  /**
   * Unlike saveAnnouncementResult, this does not stop at the first match: every item with the id
   * is removed, with a redraw and an empty check after each one.
   */
  private fun processStoredItem(id: Int) {
    val iterator = storedList.iterator()
    while (iterator.hasNext()) {
      val item = iterator.next()
      if (item.id == id) {
        iterator.remove()
        adapter.notifyDataSetChanged()
        checkStoredListSize()
      }
    }
  }

  /**
   * Not cancelable, so it stays up until saveAnnouncementResult dismisses it.
   */
  private fun setupProgressBar() {
    dialog = Dialog(this).apply {
      val drawable = ColorDrawable(Color.TRANSPARENT)
      setCancelable(false)
      window?.setBackgroundDrawable(drawable)
      setContentView(R.layout.progress_dialog)
    }
  }

  private fun scrollListener(): RecyclerView.OnScrollListener {
    return object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Only downward scrolls can trigger the next page.
        if (dy > 0) {
          val visibleItemCount = layoutManager.childCount
          val totalItemCount = layoutManager.itemCount
          val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()
          // Fetches the next page only when the last row is on screen, no request is in flight and
          // pages remain. loading is cleared in communityResult whatever the result.
          if (!loading && visibleItemCount + pastVisibleItems >= totalItemCount && offset < count) {
            showLoading()
            loading = true
            getStoredItems()
          }
        }
      }
    }
  }

  /**
   * The footer bar is faded in from alpha 0, but is not made visible while the swipe refresh is
   * showing.
   */
  private fun showLoading() {
    if (binding.progressBarLayout.progressBar.visibility != View.VISIBLE) {
      if (!binding.swiperefresh.isRefreshing)
        binding.progressBarLayout.progressBar.visibility = View.VISIBLE
    }
    binding.progressBarLayout.progressBar.alpha = 0.0F
    binding.progressBarLayout.progressBar.animate().translationY(0F).alpha(1F).setListener(null)
  }

  /**
   * Slides the footer bar down by its own height while fading it out, and sets it GONE only when
   * the animation ends.
   */
  private fun hideLoading() {
    binding.progressBarLayout.progressBar.animate()
      .translationY(binding.progressBarLayout.progressBar.height.toFloat()).alpha(0F)
      .setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
          super.onAnimationStart(animation)
          binding.progressBarLayout.progressBar.isClickable = false
        }

        override fun onAnimationEnd(animation: Animator) {
          super.onAnimationEnd(animation)
          binding.progressBarLayout.progressBar.visibility = View.GONE
        }
      })
  }

  /**
   * Always sends the current offset, page size and query; the answer comes back in
   * communityResult.
   */
  private fun getStoredItems() {
    RequestMethods.getStoredList(this, this, offset, size, query)
  }

  /**
   * Each item gets its own LocalFileManager; every result updates the first listed item with that
   * id.
   */
  private fun getStoredImage(communityList: ArrayList<CommunityItem>) {
    val localFileManagerListener = object : LocalFileManagerListener {
      override fun imageResultCommunity(imageData: String, idCommunity: Long, idImageStorage: Long) {
        for (item in storedList) {
          if (idCommunity == item.id.toLong()) {
            item.img = imageData
            adapter.notifyDataSetChanged()
            break
          }
        }
      }
    }

    for (item in communityList) {
      LocalFileManager(this, localFileManagerListener).getImageDataCommunity(item.id, item.imageStorage)
    }
  }

  private fun getImageOwner() {
    val localFileManagerListener = object : LocalFileManagerListener {
      // Every item whose owner id matches takes the image, then the list is redrawn once.
      override fun imageResultEmployee(image: String, id: Long) {
        for (item in storedList) {
          val owner = item.employee
          if (owner != null && owner.id != null) {
            if (owner.id == id) {
              owner.img = image
            }
          }
        }
        adapter.notifyDataSetChanged()
      }
    }

    for (item in storedList) {
      // Items whose employee or employee id is null are skipped. Items after them still get an
      // owner image request.
      val employee = item.employee ?: continue
      val employeeId = employee.id ?: continue
      // imageStorage may be null and is passed on as it is.
      val imageStorage = item.employee?.imageStorage
      LocalFileManager(this, localFileManagerListener).getImageByType(employeeId, imageStorage, ImageType.employee)
    }
  }
}
