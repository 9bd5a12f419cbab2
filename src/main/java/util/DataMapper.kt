/*
 * The star projection lets one mapper accept a BaseResponse of any payload type, dropping that
 * payload.
 */
package util

import com.melrezo.network.data.dto.BaseResponse
import com.melrezo.network.domain.model.Base

/**
 * Keeps only a reply's status: success flag, code and message.
 */
class DataMapper {
    fun toBase(response: BaseResponse<*>) =
        Base(response.isSuccess, response.responseCode, response.responseMessage)
}
