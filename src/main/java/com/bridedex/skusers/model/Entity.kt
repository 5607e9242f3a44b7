package com.bridedex.skusers.model

import com.google.gson.annotations.Expose

/**
 * Request body {"entity": ...}.
 */
class Entity<T>(@Expose var entity: T)
