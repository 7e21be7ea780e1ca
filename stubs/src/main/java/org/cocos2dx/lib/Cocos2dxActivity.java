// Stand-in for the Cocos2d-x engine's activity: tasks for the GL thread wait in a queue until
// drainGLQueue() runs them, as the engine's GL thread would.
package org.cocos2dx.lib;

import android.app.Activity;

import java.util.concurrent.ConcurrentLinkedQueue;

public class Cocos2dxActivity extends Activity {

    private static final ConcurrentLinkedQueue<Runnable> GL_QUEUE = new ConcurrentLinkedQueue<Runnable>();

    public void runOnGLThread(Runnable task) {
        GL_QUEUE.add(task);
    }

    public static void drainGLQueue() {
        Runnable task;
        while ((task = GL_QUEUE.poll()) != null) {
            task.run();
        }
    }
}
