/*
 * Each line's method is chosen by name and argument count, its string arguments are converted to
 * the parameter types, and it runs on the live activity. Log output and return values go to
 * standard output. After the last line, the activity is torn down through pause, stop and destroy.
 */
package com.peltavik.an.en4399;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start. Unity can't run here, so this plays its part: it starts MainActivity as Android
 * does, then calls MainActivity's public methods as the game's scripts do, one call a line of the
 * file named by -Dcalls: method|arg|arg... (blank lines and lines starting with # skipped).
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	@Test
	public void run() throws Exception {
		String calls = System.getProperty("calls");
		if (calls == null) {
			throw new IllegalArgumentException("run with -Dcalls=FILE");
		}
		// Streaming the log to standard output makes every SDK and callback message visible while
		// the script runs.
		ShadowLog.stream = System.out;
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
		for (String line : Files.readAllLines(Paths.get(calls))) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			// The -1 limit keeps trailing empty fields, so "Grade|" passes one empty string
			// instead of no argument.
			String[] parts = line.split("\\|", -1);
			Method method = find(parts[0], parts.length - 1);
			Class<?>[] types = method.getParameterTypes();
			Object[] args = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				args[i] = convert(types[i], parts[i + 1]);
			}
			System.out.println("call " + line);
			Object result = method.invoke(controller.get(), args);
			if (method.getReturnType() != void.class) {
				System.out.println("returned " + result);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		controller.pause().stop().destroy();
	}

	private static Method find(String name, int argCount) {
		for (Method method : MainActivity.class.getMethods()) {
			// The first public method with that name and count wins, so overloads that differ only
			// in parameter types can't be told apart.
			if (method.getName().equals(name) && method.getParameterCount() == argCount) {
				return method;
			}
		}
		throw new IllegalArgumentException("MainActivity has no public " + name + " with " + argCount + " arguments");
	}

	private static Object convert(Class<?> type, String value) {
		if (type == int.class || type == Integer.class) {
			return Integer.parseInt(value);
		} else if (type == long.class || type == Long.class) {
			return Long.parseLong(value);
		} else if (type == boolean.class || type == Boolean.class) {
			return Boolean.parseBoolean(value);
		}
		// Any other parameter type receives the raw string.
		return value;
	}
}
