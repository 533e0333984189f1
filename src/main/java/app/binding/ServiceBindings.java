/*
 * Caches service instances in public static fields so callers can read them directly instead of
 * asking the shared ServiceHolder each time. The static block fills the fields once, during class
 * initialization, by passing each field's type as a Class object to holder.get and storing the
 * result. The JVM runs a static initializer only once and makes other threads that touch the class
 * wait until it finishes, so concurrent first readers do not see a partly filled set of fields.
 */
package app.binding;

import app.binding.types.LaunchTracker;
import app.binding.types.RegisteredType02;
import app.binding.types.RegisteredType03;
import app.binding.types.RegisteredType15;
import app.binding.types.RegisteredType04;
import app.binding.types.StatsService;
import app.binding.types.RegisteredType06;
import app.binding.types.RegisteredType07;
import app.binding.types.RegisteredType08;
import app.binding.types.RegisteredType09;
import app.binding.types.RegisteredType10;
import app.binding.types.RegisteredType11;
import app.binding.types.RegisteredType12;
import app.binding.types.RegisteredType13;
import app.binding.types.RegisteredType14;
import app.binding.types.LifecycleListener;
import app.binding.types.RegisteredType16;
import app.binding.types.PageType;
import app.binding.types.RegisteredType18;
import app.binding.types.PopupService;
import app.binding.types.RegisteredType20;
import app.binding.types.RegisteredType21;
import app.binding.types.StateCallback;
import app.binding.types.Action;
import app.binding.types.EmptyCallback;
import app.binding.types.LoadCallback;
import app.binding.types.AdvancedCallback;
import app.binding.types.ContextCallback;
import app.sdk.core.internal.binding.types.RefreshableService;

/**
 * Static snapshot of services looked up by class.
 */
public class ServiceBindings {
    /**
     * None of these fields are final, so any code can overwrite them later. Each field keeps
     * whatever holder.get returned during initialization, and later changes inside the holder do
     * not reach these copies.
     */
    public static app.binding.types.ComponentKey registry;
    public static StatsService statsService;
    public static PageType pageType;
    public static RegisteredType16 registeredType16;
    public static RegisteredType03 registeredType03;
    public static LifecycleListener lifecycleListener;
    public static RegisteredType20 registeredType20;
    public static RegisteredType12 registeredType12;
    public static LoadCallback loadCallback;
    public static AdvancedCallback advancedCallback;
    public static RegisteredType06 registeredType06;
    public static RegisteredType18 registeredType18;
    public static StateCallback stateCallback;
    public static RegisteredType04 registeredType04;
    public static RegisteredType14 registeredType14;
    public static PopupService popupService;
    public static LaunchTracker launchTracker;
    public static RegisteredType21 registeredType21;
    public static RegisteredType07 registeredType07;
    public static RegisteredType02 registeredType02;
    public static RegisteredType08 registeredType08;
    public static EmptyCallback emptyCallback;
    public static RegisteredType11 registeredType11;
    public static RegisteredType13 registeredType13;
    public static ContextCallback contextCallback;
    public static Action action;
    public static RegisteredType15 registeredType15;
    public static RegisteredType09 registeredType09;
    public static app.binding.types.FeeInfo feeInfo;
    public static RegisteredType10 registeredType10;
    /**
     * RefreshableService comes from a different package than the other types, but it is looked up
     * and stored the same way. The holder must therefore answer for that exact class.
     */
    public static RefreshableService refreshable;

    // Resolves every service instance once from the shared holder.
    static {
        // This block runs on first access to any member of this class, so
        // ServiceHolder.instance must already be set by then. If it is null, the first get
        // throws, the class fails to initialize, and every later use of it throws
        // NoClassDefFoundError.
        app.binding.ServiceHolder holder = app.binding.ServiceHolder.instance;
        // Each lookup is keyed by the exact Class object, so the holder must hold an entry for
        // that class itself. Nothing here checks the result, so a null return is stored as-is and
        // surfaces only when a caller uses the field. If any single get throws, none of the fields
        // after it are assigned.
        registry = holder.get(app.binding.types.ComponentKey.class);
        statsService = holder.get(StatsService.class);
        pageType = holder.get(PageType.class);
        registeredType16 = holder.get(RegisteredType16.class);
        registeredType03 = holder.get(RegisteredType03.class);
        lifecycleListener = holder.get(LifecycleListener.class);
        registeredType20 = holder.get(RegisteredType20.class);
        registeredType12 = holder.get(RegisteredType12.class);
        loadCallback = holder.get(LoadCallback.class);
        advancedCallback = holder.get(AdvancedCallback.class);
        registeredType06 = holder.get(RegisteredType06.class);
        registeredType18 = holder.get(RegisteredType18.class);
        stateCallback = holder.get(StateCallback.class);
        registeredType04 = holder.get(RegisteredType04.class);
        registeredType14 = holder.get(RegisteredType14.class);
        popupService = holder.get(PopupService.class);
        launchTracker = holder.get(LaunchTracker.class);
        registeredType21 = holder.get(RegisteredType21.class);
        registeredType07 = holder.get(RegisteredType07.class);
        registeredType02 = holder.get(RegisteredType02.class);
        registeredType08 = holder.get(RegisteredType08.class);
        emptyCallback = holder.get(EmptyCallback.class);
        registeredType11 = holder.get(RegisteredType11.class);
        registeredType13 = holder.get(RegisteredType13.class);
        contextCallback = holder.get(ContextCallback.class);
        action = holder.get(Action.class);
        registeredType15 = holder.get(RegisteredType15.class);
        registeredType09 = holder.get(RegisteredType09.class);
        feeInfo = holder.get(app.binding.types.FeeInfo.class);
        registeredType10 = holder.get(RegisteredType10.class);
        // After this final lookup returns, the class counts as initialized. Later reads of any
        // field then return the stored values without running the block again.
        refreshable = holder.get(RefreshableService.class);
    }
}
