/*
 * Supplies JsonParser with the Gson types for responses whose obj holds string-to-string maps. It
 * provides a list of maps, a ResultMessage of maps and a single map, and the parse method called
 * decides which is used.
 */
package quaneza.sharoncn.android.updateutil.parsers;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import quaneza.sharoncn.android.updateutil.entity.ResultMessage;

public class MapParser extends JsonParser<Map<String,String>>{

	@Override
	public Type getTypeToken() {
		//注意<Map<String,String>是resultMessage中的泛型
		return new TypeToken<ArrayList<Map<String,String>>>(){}.getType();
	}

	@Override
	public Type getResultMessageType() {
		return new TypeToken<ResultMessage<Map<String,String>>>(){}.getType();
	}

	@Override
	public Type getSigleTypeToken() {
		return new TypeToken<Map<String,String>>(){}.getType();
	}

}
