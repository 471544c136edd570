/*
 * Keeps values under search strings in an in-memory Lucene index and answers substring searches
 * over those strings. put gives each value an integer id, reusing freed ids first, and queues an
 * entry; nothing is searchable until refresh writes the queue through a short-lived IndexWriter
 * and reopens the reader and searcher. getSearchResults always calls refresh first, then runs a
 * wildcard query and maps the matched documents' ids back to values. removeAll deletes documents
 * by id and frees the ids. The valueIds map, the values list and the free-id queue must agree: a
 * live id maps to a non-null slot, and a freed id has a null slot and sits in the queue.
 */
package mezz.jei.common.search;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;

import mezz.jei.api.search.ISearchStorage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.IntPoint;
import org.apache.lucene.document.NumericDocValuesField;
import org.apache.lucene.document.StringField;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.DocValues;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.LeafReaderContext;
import org.apache.lucene.index.NumericDocValues;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.Collector;
import org.apache.lucene.search.CollectorManager;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.LRUQueryCache;
import org.apache.lucene.search.LeafCollector;
import org.apache.lucene.search.Scorable;
import org.apache.lucene.search.ScoreMode;
import org.apache.lucene.search.UsageTrackingQueryCachingPolicy;
import org.apache.lucene.search.WildcardQuery;
import org.apache.lucene.store.ByteBuffersDirectory;
import org.apache.lucene.store.Directory;
import org.apache.lucene.util.IOConsumer;
import org.apache.lucene.util.UnicodeUtil;
import org.jspecify.annotations.Nullable;

/**
 * Index-backed implementation of {@link ISearchStorage}.
 *
 * <p>Each entry contributes one Lucene document, with the search string in an indexed but not stored
 * field and the value id in a numeric doc-values field and an int point. The values list maps ids
 * back to the stored values; freed ids are reused.
 */
public class LuceneSearchStorage<T> implements ISearchStorage<T> {
    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * IndexWriterConfig needs an analyzer, but only StringField is ever added, and it is indexed
     * as one untokenized term, so this analyzer is never asked for components; any analyzed field
     * would fail here at once.
     */
    private static final Analyzer ANALYZER = new Analyzer() {
        @Override
        protected TokenStreamComponents createComponents(String fieldName) {
            throw new UnsupportedOperationException("StringField does not use an analyzer");
        }
    };

    /**
     * A queued document: the search string and the id of the value it belongs to.
     */
    private record Entry(String key, int valueId) {
    }

    /**
     * Heap-only directory, so the index lives and dies with this object.
     */
    private final Directory directory = new ByteBuffersDirectory();
    /**
     * Holds up to MAX_CACHED_QUERIES queries within MAX_QUERY_CACHE_BYTES; it is handed to every
     * new searcher, so cached entries outlive a reader reopen.
     */
    private final LRUQueryCache queryCache = new LRUQueryCache(MAX_CACHED_QUERIES, MAX_QUERY_CACHE_BYTES);
    private final UsageTrackingQueryCachingPolicy queryCachingPolicy = new UsageTrackingQueryCachingPolicy();

    /**
     * Identity map: two equal but distinct objects get separate ids.
     */
    private final Map<T, Integer> valueIds = new IdentityHashMap<>();
    /**
     * Indexed by id; a null slot marks a freed id.
     */
    private final List<@Nullable T> values = new ArrayList<>();
    /**
     * Freed ids, reused oldest first.
     */
    private final ArrayDeque<Integer> freeValueIds = new ArrayDeque<>();

    /**
     * Entries that searches cannot see yet.
     */
    private final ArrayList<Entry> pending = new ArrayList<>();
    /**
     * Both stay null until the first refresh after something was written; until then searches
     * return nothing.
     */
    private @Nullable DirectoryReader reader;
    private @Nullable IndexSearcher searcher;
    /**
     * Set after every successful write; cleared once a new reader is opened.
     */
    private boolean readerDirty;

    @Override
    public void put(String searchString, T value) {
        Objects.requireNonNull(searchString);
        Objects.requireNonNull(value);
        // A value that already has an id keeps it, so one value can carry several search strings;
        // the same string put twice adds two documents, and a matching search then reports the
        // value twice.
        int valueId = this.valueIds.computeIfAbsent(value, v -> {
            // A reused id fills the slot that removeAll set to null.
            if (!freeValueIds.isEmpty()) {
                int id = freeValueIds.removeFirst();
                values.set(id, v);
                return id;
            }
            // A new id is the current list size, so ids stay dense from zero.
            int id = values.size();
            values.add(v);
            return id;
        });
        // The id is assigned before this check, so a value whose only string is skipped still
        // counts in getAllElements.
        int utf8Length = getUtf8Length(searchString);
        // Lucene rejects terms over 32766 UTF-8 bytes, so longer strings are dropped instead of
        // failing the whole batch; 11000 three-byte characters give 33000 bytes and are skipped
        // despite the small character count.
        if (utf8Length > STRING_FIELD_MAX_UTF8_BYTES) {
            // The first 80 code points, never splitting a surrogate pair; a string over 32766
            // bytes has at least 8192 code points at four bytes each, so the offset always exists.
            // Line breaks and tabs are escaped to keep the log entry on one line.
            String preview = searchString.substring(0, searchString.offsetByCodePoints(0, 80))
                .replace("\r", "\\r")
                .replace("\n", "\\n")
                .replace("\t", "\\t");
            LOGGER.warn(
                "Skipping ingredient search string with {} UTF-8 bytes, exceeding Lucene's {}-byte limit. " +
                    "Starts with: \"{}...\"",
                utf8Length,
                STRING_FIELD_MAX_UTF8_BYTES,
                preview
            );
            return;
        }
        this.pending.add(new Entry(searchString, valueId));
    }

    @Override
    public boolean supportsDeletion() {
        return true;
    }

    @Override
    public boolean removeAll(Collection<T> removedValues) {
        // A set, so duplicate values count once; values that were never put are ignored.
        Set<Integer> removedIds = new HashSet<>();
        for (T value : removedValues) {
            @Nullable Integer id = this.valueIds.get(value);
            if (id != null) {
                removedIds.add(id);
            }
        }
        if (!removedIds.isEmpty()) {
            // Committed documents are deleted through the IntPoint copy of the id.
            writeToIndex(writer -> writer.deleteDocuments(
                IntPoint.newSetQuery(ENTRY_VALUE_ID_FIELD, removedIds)
            ));
            // Entries still queued are not in the index yet, so they are dropped here as well.
            this.pending.removeIf(entry -> removedIds.contains(entry.valueId));
            for (int id : removedIds) {
                // The value is looked up through its slot before the slot is cleared.
                this.valueIds.remove(this.values.get(id));
                this.values.set(id, null);
                this.freeValueIds.addLast(id);
            }
        }
        // True even when nothing matched.
        return true;
    }

    /**
     * Opens a new writer for each call; closing it at the end of the try block commits the
     * action's changes.
     */
    private void writeToIndex(IOConsumer<IndexWriter> action) {
        try (IndexWriter writer = new IndexWriter(this.directory, new IndexWriterConfig(ANALYZER))) {
            try {
                action.accept(writer);
            } catch (IOException | RuntimeException e) {
                try {
                    writer.rollback();
                } catch (IOException rollbackException) {
                    e.addSuppressed(rollbackException);
                }
                throw e;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Reached only after a successful commit, so a failed write leaves the reader flag
        // unchanged.
        this.readerDirty = true;
    }

    void refresh() {
        try {
            // Each entry becomes one document; on failure the queue is kept, because clear is
            // never reached.
            if (!this.pending.isEmpty()) {
                writeToIndex(writer -> {
                    for (Entry entry : this.pending) {
                        Document document = new Document();
                        // Store.NO: the string can be matched but never read back.
                        document.add(new StringField(SEARCH_FIELD, entry.key, Field.Store.NO));
                        // The id goes into doc values, read by ValueCollector, and into a point,
                        // used by removeAll's set query.
                        document.add(new NumericDocValuesField(ENTRY_VALUE_ID_FIELD, entry.valueId));
                        document.add(new IntPoint(ENTRY_VALUE_ID_FIELD, entry.valueId));
                        writer.addDocument(document);
                    }
                });
                this.pending.clear();
                // Releases the capacity left by a large batch.
                this.pending.trimToSize();
            }

            if (this.readerDirty) {
                DirectoryReader previous = this.reader;
                // openIfChanged returns null when the index has not changed; the old reader is
                // then kept and the flag stays set, so the next refresh checks again.
                @Nullable DirectoryReader updated = previous == null
                    ? DirectoryReader.open(this.directory)
                    : DirectoryReader.openIfChanged(previous);
                if (updated != null) {
                    this.reader = updated;
                    // A new searcher for each reader, but always with the same cache and caching
                    // policy.
                    IndexSearcher indexSearcher = new IndexSearcher(updated);
                    this.searcher = indexSearcher;
                    indexSearcher.setQueryCache(this.queryCache);
                    indexSearcher.setQueryCachingPolicy(this.queryCachingPolicy);
                    this.readerDirty = false;
                    // The old reader is closed only after the new one is in place.
                    if (previous != null) {
                        previous.close();
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void getSearchResults(String token, Consumer<Collection<T>> resultsConsumer) {
        refresh();
        IndexSearcher currentSearcher = this.searcher;
        // No searcher means nothing has been indexed yet. A token over the byte limit can never be
        // contained in a term that is within it, so it cannot match.
        if (currentSearcher == null || getUtf8Length(token) > STRING_FIELD_MAX_UTF8_BYTES) {
            return;
        }

        // Matching is an exact, case-sensitive substring test on the whole string, because the
        // field is not analyzed.
        WildcardQuery query = new WildcardQuery(new Term(SEARCH_FIELD, containsPattern(token)));
        try {
            // Matches are collected without scoring, one collector per segment; each non-empty
            // collector's results are then passed to the consumer.
            currentSearcher.search(query, new CollectorManager<ValueCollector, Void>() {
                @Override
                public ValueCollector newCollector() {
                    return new ValueCollector();
                }

                @Override
                public @Nullable Void reduce(Collection<ValueCollector> collectors) {
                    for (ValueCollector collector : collectors) {
                        if (!collector.results.isEmpty()) {
                            resultsConsumer.accept(collector.results);
                        }
                    }
                    return null;
                }
            });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Gathers the values of matching documents within one segment.
     */
    private class ValueCollector implements Collector {
        private final List<T> results = new ArrayList<>();

        @Override
        public LeafCollector getLeafCollector(LeafReaderContext context) throws IOException {
            // The id column for this segment; document numbers are local to the segment.
            NumericDocValues docValueIds = DocValues.getNumeric(context.reader(), ENTRY_VALUE_ID_FIELD);
            return new LeafCollector() {
                @Override
                public void setScorer(Scorable scorer) {
                }

                @Override
                public void collect(int doc) throws IOException {
                    // Every document written by refresh has an id, so this is true for all of
                    // them.
                    if (docValueIds.advanceExact(doc)) {
                        // The id was stored from an int, so toIntExact cannot overflow; a null
                        // slot throws here.
                        results.add(Objects.requireNonNull(
                            values.get(Math.toIntExact(docValueIds.longValue()))
                        ));
                    }
                }
            };
        }

        @Override
        public ScoreMode scoreMode() {
            // No scores are needed, which lets Lucene skip computing them.
            return ScoreMode.COMPLETE_NO_SCORES;
        }
    }

    private static int getUtf8Length(String text) {
        // Counts UTF-8 bytes without encoding the string.
        return UnicodeUtil.calcUTF16toUTF8Length(text, 0, text.length());
    }

    /**
     * Wraps the token in '*' on both sides and escapes the wildcard characters, so "a*b" becomes
     * *a\*b* and matches only a literal "a*b". An empty token becomes "**", which matches every
     * term.
     */
    private static String containsPattern(String token) {
        StringBuilder pattern = new StringBuilder(token.length() + 2);
        pattern.append('*');
        for (int i = 0; i < token.length(); i++) {
            char c = token.charAt(i);
            if (c == '*' || c == '?' || c == '\\') {
                pattern.append('\\');
            }
            pattern.append(c);
        }
        return pattern.append('*').toString();
    }

    @Override
    public void getAllElements(Consumer<Collection<T>> resultsConsumer) {
        // A read-only view that follows later puts and removals, and it includes values whose
        // strings were skipped.
        resultsConsumer.accept(Collections.unmodifiableSet(valueIds.keySet()));
    }

    @Override
    public String statistics() {
        try {
            long bytes = 0;
            // Sums the file lengths in the directory, which include deleted documents not yet
            // merged away.
            for (String file : directory.listAll()) {
                bytes += directory.fileLength(file);
            }
            return "LuceneSearchStorage: values=" + valueIds.size() + ", indexBytes=" + bytes +
                ", pending=" + pending.size();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static final String SEARCH_FIELD = "key";
    private static final String ENTRY_VALUE_ID_FIELD = "value";
    /**
     * Lucene's maximum length of an indexed term, in bytes.
     */
    private static final int STRING_FIELD_MAX_UTF8_BYTES = IndexWriter.MAX_TERM_LENGTH;
    private static final int MAX_CACHED_QUERIES = 128;
    /**
     * The smaller of 4 MiB and 1/160 of the maximum heap: a 512 MiB heap gives about 3.2 MiB,
     * while a 1 GiB heap gives 6.4 MiB, capped at 4 MiB.
     */
    private static final long MAX_QUERY_CACHE_BYTES = Math.min(
        4L * 1024 * 1024,
        Runtime.getRuntime().maxMemory() / 160
    );
}
