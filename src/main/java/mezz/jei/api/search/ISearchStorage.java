/*
 * Storage of values under search strings, answering substring searches over those strings.
 */
package mezz.jei.api.search;

import java.util.Collection;
import java.util.function.Consumer;

public interface ISearchStorage<T> {
	/**
	 * Stores the value under the search string; a value can be put under several strings.
	 */
	void put(String searchString, T value);

	boolean supportsDeletion();

	/**
	 * Removes the values with all their search strings; returns whether removal is supported.
	 */
	boolean removeAll(Collection<T> values);

	/**
	 * Passes the values whose search strings contain the token, in one or more collections.
	 */
	void getSearchResults(String token, Consumer<Collection<T>> resultsConsumer);

	void getAllElements(Consumer<Collection<T>> resultsConsumer);

	String statistics();
}
