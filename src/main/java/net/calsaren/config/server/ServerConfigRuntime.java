/*
 * The platform-free core of the server configs that mods register here: boolean entries, each with
 * a comment and a default, kept as "key = value" text. On the server a config's values come from
 * its file (MinecraftConfigRuntime reads it) and are sent to joining players as that text. On the
 * client the received payloads are queued and applied on the client thread, at world start and on
 * each tick: an identity starts a new sync, and once all chunks of a config are in, the client's
 * view of it holds the server's values until the client disconnects.
 */
package net.calsaren.config.server;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jspecify.annotations.Nullable;

public final class ServerConfigRuntime {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final List<Config> CONFIGS = new CopyOnWriteArrayList<>();
    private static final Queue<Object> RECEIVED = new ConcurrentLinkedQueue<>();
    /** Client side: the chunks gathered so far, by config id. */
    private static final Map<String, @Nullable String[]> CHUNKS = new HashMap<>();
    private static @Nullable String serverIdentity;
    /** Client side: the server whose sync is being applied. */
    private static @Nullable String syncIdentity;

    public record Entry(String key, boolean defaultValue, String comment) {
    }

    /** Sent first to a joining player: the running server's identity. */
    public record Identity(String serverId) {
    }

    /** Part index of count of a config's text. */
    public record Chunk(String config, int index, int count, String text) {
    }

    public static final class Config {
        private final String modId;
        private final String name;
        private final List<Entry> entries;
        private final Map<String, Boolean> defaults = new LinkedHashMap<>();
        private volatile @Nullable Map<String, Boolean> serverValues;
        private volatile @Nullable Map<String, Boolean> clientValues;

        private Config(String modId, String name, List<Entry> entries) {
            this.modId = modId;
            this.name = name;
            this.entries = List.copyOf(entries);
            entries.forEach(entry -> defaults.put(entry.key(), entry.defaultValue()));
        }

        public String modId() {
            return modId;
        }

        public String name() {
            return name;
        }

        public String id() {
            return modId + ":" + name;
        }

        /** The client's view (what the server sent) or the server's own values; else the defaults. */
        public boolean getBoolean(String key, boolean client) {
            Map<String, Boolean> values = client ? clientValues : serverValues;
            return Objects.requireNonNull((values == null ? defaults : values).get(key), key);
        }

        public void readServerValues(String text, String source) {
            serverValues = parse(text, source);
        }

        /** The server's values, the defaults until its file is read, with a comment per entry. */
        public String serverText() {
            Map<String, Boolean> values = Objects.requireNonNullElse(serverValues, defaults);
            StringBuilder text = new StringBuilder("# Server config " + id() + ", read when the server starts.\n");
            for (Entry entry : entries) {
                text.append("\n# ").append(entry.comment()).append("\n# Default: ").append(entry.defaultValue())
                    .append('\n').append(entry.key()).append(" = ").append(values.get(entry.key())).append('\n');
            }
            return text.toString();
        }

        /** A line that cannot be read is logged, and its entry keeps the default. */
        private Map<String, Boolean> parse(String text, String source) {
            Map<String, Boolean> values = new LinkedHashMap<>(defaults);
            String[] lines = text.split("\n");
            for (int number = 1; number <= lines.length; number++) {
                String line = lines[number - 1].strip();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                int equals = line.indexOf('=');
                String key = equals > 0 ? line.substring(0, equals).strip() : "";
                String value = line.substring(equals + 1).strip();
                if (values.containsKey(key) && (value.equals("true") || value.equals("false"))) {
                    values.put(key, Boolean.parseBoolean(value));
                } else {
                    LOGGER.warn("{} line {}: cannot read \"{}\", the entry keeps its default", source, number, line);
                }
            }
            return values;
        }
    }

    public static Config register(String modId, String name, List<Entry> entries) {
        Config config = new Config(modId, name, entries);
        CONFIGS.add(config);
        return config;
    }

    public static List<Config> configs() {
        return CONFIGS;
    }

    /** Made on first use after the server starts, and dropped when it stops. */
    public static synchronized String serverIdentity() {
        if (serverIdentity == null) {
            serverIdentity = UUID.randomUUID().toString();
        }
        return serverIdentity;
    }

    public static void handleServerIdentity(Identity identity) {
        RECEIVED.add(identity);
    }

    public static void handleSyncChunk(Chunk chunk) {
        RECEIVED.add(chunk);
    }

    public static void onClientWorldStarted() {
        applyReceived();
    }

    public static void onClientTick() {
        applyReceived();
    }

    private static synchronized void applyReceived() {
        for (Object payload; (payload = RECEIVED.poll()) != null; ) {
            if (payload instanceof Identity identity) {
                syncIdentity = identity.serverId();
                CHUNKS.clear();
            } else if (payload instanceof Chunk chunk) {
                apply(chunk);
            }
        }
    }

    private static void apply(Chunk chunk) {
        Config config = CONFIGS.stream().filter(c -> c.id().equals(chunk.config())).findFirst().orElse(null);
        if (syncIdentity == null || config == null || chunk.index() < 0 || chunk.index() >= chunk.count()) {
            LOGGER.warn("Ignoring sync chunk {} of {} for config {}", chunk.index(), chunk.count(), chunk.config());
            return;
        }
        @Nullable String[] parts = CHUNKS.compute(chunk.config(), (id, gathered) ->
            gathered != null && gathered.length == chunk.count() ? gathered : new String[chunk.count()]);
        parts[chunk.index()] = chunk.text();
        if (Arrays.stream(parts).allMatch(Objects::nonNull)) {
            CHUNKS.remove(chunk.config());
            config.clientValues = config.parse(String.join("", parts), "Server config " + config.id());
            LOGGER.info("Applied server config {} from server {}: {}", config.id(), syncIdentity, config.clientValues);
        }
    }

    public static synchronized void onClientDisconnect() {
        RECEIVED.clear();
        CHUNKS.clear();
        syncIdentity = null;
        CONFIGS.forEach(config -> config.clientValues = null);
    }

    public static synchronized void onServerStopped() {
        serverIdentity = null;
        CONFIGS.forEach(config -> config.serverValues = null);
    }
}
