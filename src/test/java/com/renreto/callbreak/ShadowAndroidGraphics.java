package com.renreto.callbreak;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the phone's renderer (its GPU, EGL and GL thread): the JVM has no EGL, so the GL 2.0
 * check answers true and the surface is created without EGL, with GL, a GL that draws nothing (its
 * shaders compile and programs link). The test thread plays the GL thread: onSurfaceCreated(GL,
 * null), onSurfaceChanged(GL, width, height), then onDrawFrame(GL) for each frame.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

	public static final GL20 GL = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class, GL10.class}, (proxy, m, a) -> {
		String n = m.getName();
		if (n.matches("glGet(Shader|Program)iv") && ((int) a[1] == GL20.GL_COMPILE_STATUS || (int) a[1] == GL20.GL_LINK_STATUS)) ((IntBuffer) a[2]).put(0, 1);
		Class<?> r = m.getReturnType();
		if (r == int.class) return n.startsWith("glGen") || n.startsWith("glCreate") ? 1 : 0;
		if (r == boolean.class) return false;
		if (r == float.class) return 0f;
		return r == String.class ? "" : null;
	});

	@RealObject
	private AndroidGraphics graphics;

	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	/** In place of the real one, which asks EGL first: hands the game GL; a first surface has nothing to invalidate, and onSurfaceChanged sizes it. */
	@Implementation
	protected void onSurfaceCreated(GL10 gl, EGLConfig config) {
		graphics.setGL20(GL);
	}
}
