/*
 * Feeds CalviTix history to Paging 3, keyed by page numbers that start at 1. load fetches one page
 * from RemoteDataSource and turns the result into a Page or an Error. getRefreshKey picks which
 * page to reload from the position the user was viewing.
 */
package com.melrezo.network.domain.repository

import com.melrezo.network.domain.model.CalviTixHistoryList
import datasource.RemoteDataSource
import androidx.paging.PagingSource
import androidx.paging.PagingState

class CalviTixHistoryDataSourceFactory(private val remoteDataSource: RemoteDataSource):
    PagingSource<Int, CalviTixHistoryList>() {


    override fun getRefreshKey(state: PagingState<Int, CalviTixHistoryList>)
    : Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // With the anchor on page 3 (prevKey 2) this gives 3; on page 1 prevKey is null, so
            // nextKey 2 minus 1 gives 1.
            anchorPage?.prevKey?.plus(1)
                ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CalviTixHistoryList> {
        // A null key marks the first load.
        val currentPage = params.key ?: 1
        // The page number is sent as a string; an empty page sets nextKey to null, which stops
        // further loading.
        return remoteDataSource.getCalviTixHistory(currentPage.toString())
            .fold(
                onSuccess = {
                    val data = it.data
                    LoadResult.Page(
                        data = data,
                        prevKey = if (currentPage > 1) currentPage - 1 else null,
                        nextKey = if (data.isEmpty()) null else currentPage + 1
                    )
                },
                onFailure = {
                    LoadResult.Error(it)
                }
            )
    }
}
