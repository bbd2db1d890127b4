/*
 * Gives every entity a modifier-pressed flag and makes isSneaking report true while that flag is
 * set. The server packet handler writes the flag, and the player dismount mixin reads it.
 */
package page.codeberg.burghest.dtsneak.mixin;

import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.ApiStatus;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import page.codeberg.burghest.dtsneak.EntityMixinInterface;

@Mixin(Entity.class)
public abstract class EntityMixin implements EntityMixinInterface {

    /**
     * Added to each Entity instance and starts false, so an entity for which no state packet has
     * been received keeps its vanilla sneaking result.
     */
    @Unique
    private boolean dtsneak$modifierPressed;

    @ApiStatus.Internal
    private EntityMixin() {
        throw new UnsupportedOperationException("This class cannot be instantiated.");
    }

    @Inject(method = "isSneaking", at = @At("RETURN"), cancellable = true)
    public void sneakWhenModifierPressed(CallbackInfoReturnable<Boolean> cir) {
        // ORs the flag with the vanilla result. A set flag with a vanilla false yields true, while
        // a clear flag passes the vanilla value through unchanged.
        cir.setReturnValue(dtsneak$isModifierPressed() || cir.getReturnValueZ());
    }

    @Override
    public void dtsneak$setModifierPressed(boolean modifierPressed) {
        this.dtsneak$modifierPressed = modifierPressed;
    }

    @Override
    public boolean dtsneak$isModifierPressed() {
        return this.dtsneak$modifierPressed;
    }
}
