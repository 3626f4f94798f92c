/*
 * Wraps Create's RotationPropagator methods getRotationSpeedModifier and isConnected so that,
 * while either runs, PROPAGATION_CONTEXT holds a PropagationContext built from the source and
 * target kinetic block entities. A push is injected at each method's head and a pop at its tail. A
 * per-thread stack of these contexts lets a nested call restore the enclosing call's context when
 * it finishes.
 */
package com.zalredor.create_multiplanar_crafters.mixin;

import static com.zalredor.create_multiplanar_crafters.CrafterGridHelper.PROPAGATION_CONTEXT;

import com.zalredor.create_multiplanar_crafters.CrafterGridHelper.PropagationContext;
import com.simibubi.create.content.kinetics.RotationPropagator;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.util.Stack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = RotationPropagator.class, remap = false)
public class RotationPropagatorMixin {

    /**
     * Per-thread stack that mirrors call nesting; it also holds null entries for calls missing
     * either end, so every push has one matching pop.
     */
    private static final ThreadLocal<Stack<PropagationContext>> CONTEXT_STACK = ThreadLocal.withInitial(Stack::new);

    // --- HELPER METHODS (Must be static to be called from the static inject methods below) ---

    private static void push(KineticBlockEntity from, KineticBlockEntity to) {
        PropagationContext ctx = null;
        // A context is built only when both ends are present, but null is still pushed so the
        // later pop removes this call's entry and not the caller's.
        if (from != null && to != null) {
            ctx = new PropagationContext(
                    from.getLevel(), from.getBlockPos(), from.getBlockState(),
                    to.getBlockPos(), to.getBlockState()
            );
        }
        CONTEXT_STACK.get().push(ctx);
        // After a null push, PROPAGATION_CONTEXT keeps the outer call's context.
        if (ctx != null) {
            PROPAGATION_CONTEXT.set(ctx);
        }
    }

    private static void pop() {
        Stack<PropagationContext> stack = CONTEXT_STACK.get();
        if (!stack.isEmpty()) stack.pop();

        // Restore the innermost non-null context still on the stack
        PropagationContext activeCtx = null;
        // Scans from the top for the nearest non-null entry. For example, popping B from [A, null,
        // B] leaves [A, null], and the scan skips null and restores A.
        for (int i = stack.size() - 1; i >= 0; i--) {
            PropagationContext entry = stack.get(i);
            if (entry != null) {
                activeCtx = entry;
                break;
            }
        }

        if (activeCtx == null) {
            // The thread-local is removed rather than set to null once no context is left on the
            // stack.
            PROPAGATION_CONTEXT.remove();
        } else {
            PROPAGATION_CONTEXT.set(activeCtx);
        }
    }

    // --- MIXIN INJECTIONS (Must point to target) ---

    @Inject(method = "getRotationSpeedModifier", at = @At("HEAD"))
    private static void injectGetRotationSpeedModifierHead(KineticBlockEntity from, KineticBlockEntity to, CallbackInfoReturnable<Float> cir) {
        push(from, to);
    }

    @Inject(method = "getRotationSpeedModifier", at = @At("TAIL"))
    private static void injectGetRotationSpeedModifierTail(KineticBlockEntity from, KineticBlockEntity to, CallbackInfoReturnable<Float> cir) {
        pop();
    }

    @Inject(method = "isConnected", at = @At("HEAD"))
    private static void injectIsConnectedHead(KineticBlockEntity from, KineticBlockEntity to, CallbackInfoReturnable<Boolean> cir) {
        push(from, to);
    }

    @Inject(method = "isConnected", at = @At("TAIL"))
    private static void injectIsConnectedTail(KineticBlockEntity from, KineticBlockEntity to, CallbackInfoReturnable<Boolean> cir) {
        pop();
    }
}
