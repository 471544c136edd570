/*
 * The event bus facade on the stand-in buses: priorities, cancellation, unregistering, and
 * the routing of the two subscription kinds.
 */
package mezz.jei.forge.events;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.CancellableEventBus;
import net.minecraftforge.eventbus.api.bus.EventBus;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import org.junit.jupiter.api.Test;

class JeiEventBusTest {
	public record Plain() {
		public static final EventBus<Plain> BUS = EventBus.create(Plain.class);
	}

	public record Stoppable() {
		public static final CancellableEventBus<Stoppable> BUS = CancellableEventBus.create(Stoppable.class);
	}

	private final List<String> seen = new ArrayList<>();

	@Test
	void subscriptionsRouteAndClear() {
		BusGroup modBusGroup = BusGroup.create("mod");
		PermanentEventSubscriptions permanent = new PermanentEventSubscriptions(JeiEventBus.GLOBAL, new JeiEventBus(modBusGroup));
		permanent.register(FMLCommonSetupEvent.class, event -> seen.add("setup"));
		permanent.register(Plain.class, event -> seen.add("global"));
		FMLCommonSetupEvent.getBus(modBusGroup).post(new FMLCommonSetupEvent());
		Plain.BUS.post(new Plain());
		assertEquals(List.of("setup", "global"), seen);

		RuntimeEventSubscriptions runtime = new RuntimeEventSubscriptions(JeiEventBus.GLOBAL);
		// Runtime subscriptions hold only the global bus and refuse the setup event, which the
		// permanent ones send to the mod bus group.
		assertThrows(IllegalArgumentException.class, () -> runtime.register(FMLCommonSetupEvent.class, event -> { }));
		runtime.register(Plain.class, event -> seen.add("runtime"));
		AtomicInteger cleared = new AtomicInteger();
		runtime.onClear(cleared::incrementAndGet);
		runtime.clear();
		// A second clear must not run the onClear callback again. The post below then reaches only
		// the permanent listener.
		runtime.clear();
		Plain.BUS.post(new Plain());
		assertEquals(List.of("setup", "global", "global"), seen);
		assertEquals(1, cleared.get());
		assertTrue(runtime.isEmpty());
	}

	@Test
	void prioritiesCancellationAndUnregister() {
		JeiEventBus bus = new JeiEventBus(null);
		Consumer<Plain> low = event -> seen.add("low");
		bus.addListener(JeiPriority.LOW, false, Plain.class, low);
		bus.addListener(JeiPriority.HIGHEST, false, Plain.class, event -> seen.add("highest"));
		bus.addListener(false, Plain.class, event -> seen.add("normal"));
		Plain.BUS.post(new Plain());
		assertEquals(List.of("highest", "normal", "low"), seen);

		bus.addListener(JeiPriority.HIGH, false, Stoppable.class, EventCancellation::cancel);
		bus.addListener(JeiPriority.LOW, false, Stoppable.class, event -> seen.add("after cancel"));
		// post returns true because the HIGH listener cancels, and the LOW one never runs.
		assertTrue(Stoppable.BUS.post(new Stoppable()));
		assertFalse(seen.contains("after cancel"));
		assertThrows(IllegalStateException.class, () -> EventCancellation.cancel(new Stoppable()));
		assertThrows(UnsupportedOperationException.class, () -> bus.addListener(true, Plain.class, event -> { }));

		seen.clear();
		Consumer<Plain> twice = event -> seen.add("twice");
		bus.addListener(false, Plain.class, twice);
		bus.addListener(JeiPriority.LOWEST, false, Plain.class, twice);
		bus.unregister(low);
		// One unregister removes both registrations of the same consumer, at the default priority
		// and at LOWEST.
		bus.unregister(twice);
		Plain.BUS.post(new Plain());
		assertEquals(List.of("highest", "normal"), seen);
	}
}
