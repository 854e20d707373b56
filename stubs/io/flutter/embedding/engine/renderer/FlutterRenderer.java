// Stand-in for the Flutter engine's renderer: nothing is drawn. e_2 is the task type that the
// renderer posts and app.dispatch.TaskRunnable kind 10 only names.
package io.flutter.embedding.engine.renderer;

public final class FlutterRenderer {
    public static final class e_2 {}
}
