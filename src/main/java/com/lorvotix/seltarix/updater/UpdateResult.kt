package com.lorvotix.seltarix.updater

/** What the user did with the store's update screen. */
enum class UpdateResult { Success, Cancelled, Unknown }
