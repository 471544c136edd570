/*
 * The Lucene search storage: substring search, literal wildcards, removal with id reuse,
 * and strings over Lucene's term limit.
 */
package mezz.jei.common.search;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Drives one storage through puts, searches and a removal in a fixed order, since each step sees
 * the entries that earlier steps left. The search helper gathers every batch that getSearchResults
 * passes to its consumer into one list.
 */
class LuceneSearchStorageTest {
    private static List<String> search(LuceneSearchStorage<String> storage, String token) {
        List<String> found = new ArrayList<>();
        storage.getSearchResults(token, found::addAll);
        return found;
    }

    @Test
    void searchesRemovesAndSkipsLongStrings() {
        LuceneSearchStorage<String> storage = new LuceneSearchStorage<>();
        storage.put("iron ingot", "iron");
        storage.put("metal", "iron");
        storage.put("gold ingot", "gold");
        storage.put("a*b", "star");
        storage.put("axxb", "plain");
        // Compared as a set because the order of results is not asserted.
        assertEquals(Set.of("iron", "gold"), new HashSet<>(search(storage, "ingot")));
        // "eta" lies inside "metal", so a token matches in the middle of a string.
        assertEquals(List.of("iron"), search(storage, "eta"));
        assertEquals(List.of("star"), search(storage, "a*b"));

        assertTrue(storage.removeAll(List.of("iron")));
        storage.put("copper", "copper");
        assertEquals(List.of("gold"), search(storage, "ingot"));
        assertEquals(List.of(), search(storage, "metal"));
        assertEquals(List.of("copper"), search(storage, "copper"));

        // 11000 euro signs take 33000 UTF-8 bytes, over Lucene's 32766-byte term limit. The value
        // is still listed by getAllElements, yet no search finds it.
        storage.put("\u20ac".repeat(11000), "long");
        assertEquals(List.of(), search(storage, "\u20ac"));
        List<String> all = new ArrayList<>();
        storage.getAllElements(all::addAll);
        assertEquals(Set.of("gold", "star", "plain", "copper", "long"), new HashSet<>(all));
    }
}
