package page.codeberg.burghest.dtsneak;

import org.jetbrains.annotations.ApiStatus;

/**
 * An interface implemented on entities through a mixin that allows other code to set and query whether the sneak
 * modifier is pressed for the entity.
 */
@ApiStatus.Internal
public interface EntityMixinInterface {

    /**
     * Entities are cast to this type; the flag set here is read by the sneak and dismount hooks.
     */
    @ApiStatus.Internal
    void dtsneak$setModifierPressed(boolean modifierPressed);

    @ApiStatus.Internal
    boolean dtsneak$isModifierPressed();
}
