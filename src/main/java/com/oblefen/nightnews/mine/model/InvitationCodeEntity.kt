/*
 * Wraps an invitation code, nested one level deep inside CodeEntity.
 */
package com.oblefen.nightnews.mine.model

data class InvitationCodeEntity(var code: CodeEntity) {

    data class CodeEntity(var code: String)
}
