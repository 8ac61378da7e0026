/*
 * Gson type token that supplies the FriendshipMessage type for deserialisation.
 */
package com.bm.h.message;

import com.bm.data.entity.FriendshipMessage;
import com.google.gson.reflect.TypeToken;

class FriendshipTypeToken extends TypeToken<FriendshipMessage> {

}
