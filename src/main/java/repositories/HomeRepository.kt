/*
 * Declares the home screen calls: page info, promo videos by page, and sending feedback text,
 * which replies with only a Base status.
 */
package repositories

import com.melrezo.network.domain.model.Base
import com.melrezo.network.domain.model.Home
import com.melrezo.network.models.PromoVideo
import di.Result2
import kotlinx.coroutines.flow.Flow

/**
 * Implemented by SharedRepositoryImpl; each call emits Loading, then one Success or Failure.
 */
interface HomeRepository {
    fun gerHomePageInfo(): Flow<Result2<Home>>
    fun promoVideos(pageNum: String): Flow<Result2<List<PromoVideo>>>
    fun sendFeedback(feedbackContent: String): Flow<Result2<Base>>
}
