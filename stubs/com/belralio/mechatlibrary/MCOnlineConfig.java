// Stand-in for the MeChat customer-service SDK's online config: the service group a conversation goes to.
package com.belralio.mechatlibrary;

import java.io.Serializable;

public class MCOnlineConfig implements Serializable {
	private String specifyGroup;

	public void setSpecifyGroup(String specifyGroup) {
		this.specifyGroup = specifyGroup;
	}

	public String getSpecifyGroup() {
		return specifyGroup;
	}
}
