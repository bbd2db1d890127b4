/*
 * Stops a held modifier from making a player dismount, even though the entity mixin reports that
 * player as sneaking.
 */
package page.codeberg.burghest.dtsneak.mixin;

import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.ApiStatus;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import page.codeberg.burghest.dtsneak.EntityMixinInterface;

@Mixin(Player.class)
public abstract class PlayerEntityMixin implements EntityMixinInterface {

    @ApiStatus.Internal
    private PlayerEntityMixin() {
        throw new UnsupportedOperationException("This class cannot be instantiated.");
    }

    @Inject(method = "shouldDismount", at = @At("RETURN"), cancellable = true)
    public void preventDismountWhenModifierPressed(CallbackInfoReturnable<Boolean> cir) {
        // ANDs the vanilla result with the negated flag. Vanilla true with the flag set yields
        // false, so the result is always false while the modifier is held.
        cir.setReturnValue(cir.getReturnValueZ() && !this.dtsneak$isModifierPressed());
    }
}
