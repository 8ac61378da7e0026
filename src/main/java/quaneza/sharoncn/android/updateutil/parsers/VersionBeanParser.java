/*
 * Supplies JsonParser with the Gson types for VersionBean responses. It provides a list of beans
 * for parseList, a ResultMessage of beans for parseResultMessage, and one bean for parseSingle
 * when its single flag is set.
 */
package quaneza.sharoncn.android.updateutil.parsers;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import quaneza.sharoncn.android.updateutil.entity.ResultMessage;
import quaneza.sharoncn.android.updateutil.entity.VersionBean;

public class VersionBeanParser extends JsonParser<VersionBean>{

	@Override
	public Type getTypeToken() {
		return new TypeToken<ArrayList<VersionBean>>(){}.getType();
	}

	@Override
	public Type getResultMessageType() {
		return new TypeToken<ResultMessage<VersionBean>>(){}.getType();
	}

	@Override
	public Type getSigleTypeToken() {
		return new TypeToken<VersionBean>(){}.getType();
	}

}
