/*
 * Gson type token that supplies the ResendMessage type for deserialisation.
 */
package com.bm.h.message;

import com.bm.data.entity.ui.ResendMessage;
import com.google.gson.reflect.TypeToken;

class ResendTypeToken extends TypeToken<ResendMessage> {

}
