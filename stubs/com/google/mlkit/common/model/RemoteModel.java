// Stands in for ML Kit's RemoteModel: a downloadable model's name, type and hash.
package com.google.mlkit.common.model;

import com.google.mlkit.common.sdkinternal.ModelType;

public class RemoteModel {
    private final String modelName;
    private final ModelType modelType;
    private final String modelHash;

    /** modelHash is null while the model's hash is not known. */
    public RemoteModel(String modelName, ModelType modelType, String modelHash) {
        this.modelName = modelName;
        this.modelType = modelType;
        this.modelHash = modelHash;
    }

    public ModelType getModelType() {
        return modelType;
    }

    public String getModelHash() {
        return modelHash;
    }

    public String getModelNameForBackend() {
        return modelName;
    }
}
