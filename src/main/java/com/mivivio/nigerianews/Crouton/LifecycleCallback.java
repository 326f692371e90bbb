package com.mivivio.nigerianews.Crouton;

/**
 * Implementing LifecycleCallback is a convenient way to be notified about
 * states in a {@link Crouton}'s lifecycle:
 * <p/>
 * {@link #onDisplayed()}: Called after the {@link Crouton}'s view has been
 * completely added to its parent ViewGroup. {@link #onRemoved()}: Called after
 * the {@link Crouton}s view has been removed from its parent ViewGroup.
 */
public interface LifecycleCallback {

    /**
     * Called after the {@link Crouton}'s view has been completely added to its parent ViewGroup.
     */
    public void onDisplayed();

    /**
     * Called after the {@link Crouton}s view has been removed from its parent ViewGroup.
     */
    public void onRemoved();

}
