package com.dorlevo.xarch.module.update

import com.dorlevo.xarch.bean.RecordBean

/**
 * 将 RecordBean 的 id 转为 String
 */
internal object ImageRecordIdTransform : (RecordBean) -> CharSequence {
    override fun invoke(record: RecordBean) = record.id.toString()
}
