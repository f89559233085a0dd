/*
 * Array-form glGen calls get names counting up from 1; IntBuffer overloads leave the buffer
 * unfilled, unlike real GL.
 */
package jp.co.telvivio.glgame;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Stand-in for the device's OpenGL ES 1.1 context (GL10/GL11), so that a host without a GPU can drive a
 * renderer's onSurfaceCreated/onSurfaceChanged/onDrawFrame. It draws nothing; glGenTextures and glGenBuffers
 * hand out fresh names, every other call answers zero.
 */
public final class StandInGL implements InvocationHandler {
	private int nextName = 1;

	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(StandInGL.class.getClassLoader(),
				new Class<?>[] { GL10.class, GL11.class }, new StandInGL());
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		if (method.getName().startsWith("glGen") && args.length == 3 && args[1] instanceof int[]) {
			int[] names = (int[]) args[1];
			for (int i = 0; i < (Integer) args[0]; i++) {
				names[(Integer) args[2] + i] = nextName++;
			}
		}
		Class<?> type = method.getReturnType();
		if (type == boolean.class) return false;
		if (type == int.class) return 0;
		if (type == float.class) return 0f;
		if (type == long.class) return 0L;
		return null;
	}
}
