/*
 * Without @SerializedName, Gson's default naming maps user from the key "user".
 */
package fm.last.android.data.repositories.user.models

import fm.last.api.User

data class UserResponse(
   val user: User
)
