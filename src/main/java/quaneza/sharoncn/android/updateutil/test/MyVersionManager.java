/*
 * Subclass of VersionManager that prints the inherited settings and its own myTest field after the
 * parent constructor runs.
 */
package quaneza.sharoncn.android.updateutil.test;

import android.content.Context;

import quaneza.sharoncn.android.updateutil.VersionManager;
import quaneza.sharoncn.android.updateutil.annotations.AutoWire;

public class MyVersionManager extends VersionManager {

	public MyVersionManager(Context context) {
		super(context);
		System.out.println("pkgName:"+pkgName);
		System.out.println("serverUrl:"+serverUrl);
		System.out.println("apkUrlBase:"+apkUrlBase);
		// myTest has no initializer, so it prints whatever the superclass constructor left in it,
		// or null.
		System.out.println("test:"+myTest);
	}
	
	@AutoWire(location="updateconfig2.json",field="testInject")
	protected String myTest;
	
	public void setMyTest(String test){
		myTest=test;
	}

}
