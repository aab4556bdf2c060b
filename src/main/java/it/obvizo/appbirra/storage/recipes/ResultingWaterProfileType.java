package it.obvizo.appbirra.storage.recipes;

/**
 * The ions and ratios that Recipe.getResultingWaterProfile() computes, for the mash water alone or
 * for mash and sparge water together.
 */
public enum ResultingWaterProfileType {
    MASH_CALCIUM,
    MASH_SPARGE_CALCIUM,
    MASH_MAGNESIUM,
    MASH_SPARGE_MAGNESIUM,
    MASH_SODIUM,
    MASH_SPARGE_SODIUM,
    MASH_CHLORIDE,
    MASH_SPARGE_CHLORIDE,
    MASH_SULFATE,
    MASH_SPARGE_SULFATE,
    MASH_CHLORIDE_SULFATE_RATIO,
    MASH_SPARGE_CHLORIDE_SULFATE_RATIO
}
