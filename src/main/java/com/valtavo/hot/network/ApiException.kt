/*
 * Wraps a failed Result and uses its content message as the exception message.
 */
package com.valtavo.hot.network

import com.valtavo.hot.data.entity.Result

class ApiException(val result: Result<*>):RuntimeException(result.content?.msg)
