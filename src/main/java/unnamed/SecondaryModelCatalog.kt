package unnamed

/** The lab models (ModelRegistry's "lab-*" entries), then the stand-in models a test or a try added (StandInModels). */
object SecondaryModelCatalog {
    @Suppress("UNCHECKED_CAST")
    val models: List<RuntimeModel> get() = ModelRegistry.models as List<RuntimeModel> + StandInModels.getModels()
}
