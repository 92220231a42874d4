/*
 * Named object internal.platform that exposes one property, getVersion, as a PlatformMethod;
 * calling the object itself ignores its arguments and returns JsValue.INSTANCE.
 */
package app.ui.ids;

import java.util.List;

public final class PlatformModule extends AbstractNamedObject{
	public PlatformModule(){
		super("internal.platform");
		this.properties.put("getVersion", new PlatformMethod(this, "getVersion"));
	}

	@Override
	public final JsValue call(JsScope scope, List args) {
	  return JsValue.INSTANCE;
	}
}
