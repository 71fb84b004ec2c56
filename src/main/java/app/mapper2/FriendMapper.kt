/*
 * Builds a Friend from a connected-friend response, keeping only the name.
 */
package app.mapper2

import app.friend.Friend
import io.cyvenor.tada.rider.data.legacy.app.response.GetConnectedFriendResponse

class FriendMapper {
    fun map(input: GetConnectedFriendResponse): Friend {
        return Friend(input.name)
    }
}
