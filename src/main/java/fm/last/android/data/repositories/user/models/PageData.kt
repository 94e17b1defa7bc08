/*
 * Carries the paging attributes Gson reads from a list response's "@attr" object: current page,
 * page size, user and totals.
 */
package fm.last.android.data.repositories.user.models

import com.google.gson.annotations.SerializedName

data class PageData(
    @SerializedName("page")
    val page: Int,
    @SerializedName("perPage")
    val perPage: Int,
    @SerializedName("user")
    val user: String,
    @SerializedName("total")
    val total: Int,
    @SerializedName("totalPages")
    val totalPages: Int
)
