package app.channel;

import java.util.concurrent.Callable;

/** Works out the model hash of a ModelManager's model name. */
public final class Q7 implements Callable<String> {
    public final ModelManager a;

    public Q7(ModelManager modelManager) {
        this.a = modelManager;
    }

    @Override
    public String call() {
        return util.NameHasher.c.a(this.a.modelName);
    }
}
