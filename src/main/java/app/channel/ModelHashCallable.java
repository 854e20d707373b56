package app.channel;

import java.util.concurrent.Callable;

/** Works out the model hash of a ModelManager's model name. */
public final class ModelHashCallable implements Callable<String> {
    public final ModelManager modelManager;

    public ModelHashCallable(ModelManager modelManager) {
        this.modelManager = modelManager;
    }

    @Override
    public String call() {
        return util.NameHasher.INSTANCE.sha256Hex(this.modelManager.modelName);
    }
}
