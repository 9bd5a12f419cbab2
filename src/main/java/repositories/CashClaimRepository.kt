/*
 * Declares the claim calls: submitting and resubmitting a claim from CalviTixArgs, removing files,
 * and reading the claim history, details and form data.
 */
package repositories

import androidx.paging.PagingData
import com.melrezo.network.domain.model.Base
import com.melrezo.network.domain.model.CalviTixData
import com.melrezo.network.domain.model.CalviTixDetails
import com.melrezo.network.domain.model.CalviTixHistoryList
import com.melrezo.network.presentation.cash_claim.CalviTixArgs
import di.Result2
import kotlinx.coroutines.flow.Flow

/**
 * Implemented by CalviTixRepositoryImp; each call but the paged history emits Loading, then one
 * Success or Failure.
 */
interface CashClaimRepository {
    /**
     * calviTixArgs may be null here, as in submitClashClaim.
     */
    fun getCalviTixReSubmit(calviTixId: String, calviTixArgs: CalviTixArgs?): Flow<Result2<Any>>
    fun submitClashClaim(args: CalviTixArgs?): Flow<Result2<Any>>
    /**
     * All removed files travel in the single RemovedFiles string.
     */
    fun calviTixDeleteFiles(CalviTixId: String, SubscriberNumber: String, RemovedFiles: String): Flow<Result2<Base>>
    /**
     * PagingData delivers history pages on demand rather than in one Result2.
     */
    fun getCalviTixHistory(): Flow<PagingData<CalviTixHistoryList>>
    fun getCalviTixDetails(CalviTixId: String): Flow<Result2<CalviTixDetails>>
    fun getCalviTixData(): Flow<Result2<CalviTixData>>
}
