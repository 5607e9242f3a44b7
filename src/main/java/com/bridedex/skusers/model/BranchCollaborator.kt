package com.bridedex.skusers.model

import java.io.Serializable

/**
 * The branch settings a collaborator gets: the mobile modules enabled for them.
 */
class BranchCollaborator : Serializable {
    var mobileCatalogs: ArrayList<Catalog> = ArrayList()
}
