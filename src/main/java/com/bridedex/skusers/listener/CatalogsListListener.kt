package com.bridedex.skusers.listener

import com.bridedex.skusers.model.Catalog

/**
 * Empty default bodies: a caller that only updates a catalogue overrides updateCatalog alone.
 */
interface CatalogsListListener {
    fun catalogsResult(isSuccess: Boolean, message: String, catalogs: ArrayList<Catalog>?) {}
    fun parentCatalogsResult(isSuccess: Boolean, message: String, catalogs: ArrayList<Catalog>?) {}
    fun updateCatalog(isSuccess: Boolean, message: String) {}
}
