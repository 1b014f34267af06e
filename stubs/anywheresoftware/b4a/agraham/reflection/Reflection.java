// Stand-in for the B4A library Reflection by agraham (not the real library): calls a method of
// Target by name through Java reflection.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Method;

public class Reflection {
	public Object Target;

	/**
	 * Calls Target's method with one argument given as text and the argument's type name; the name
	 * "java.lang.boolean" stands for the primitive type.
	 */
	public Object RunMethod2(String method, String arg, String type) throws Exception {
		Class<?> cls;
		Object value;
		switch (type) {
		case "java.lang.boolean":
			cls = boolean.class;
			value = Boolean.parseBoolean(arg);
			break;
		default:
			cls = Class.forName(type);
			value = arg;
		}
		Method m = Target.getClass().getMethod(method, cls);
		return m.invoke(Target, value);
	}
}
