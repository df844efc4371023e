/*
 * Static factory that fetches a typed MyBatis mapper from the session and optionally calls
 * setSchema through the session's BaseMapper proxy first.
 */
package com.pridelor.tririga.metadataexport.mappers;

import com.google.common.base.Strings;

import lombok.NonNull;

import org.apache.ibatis.session.SqlSession;

public interface BaseMapper {

    void setSchema(String schemaName);

    /**
     * Lombok rejects a null session; a null or empty alternateSchema skips setSchema.
     */
    static <T> T createInstance(@NonNull SqlSession session, String alternateSchema, Class<T> type) {
        final T sqlMapper = session.getMapper(type);

        BaseMapper baseMapper = session.getMapper(BaseMapper.class);

        if (!Strings.isNullOrEmpty(alternateSchema)) {
            System.out.println(String.format("Changing schema to %s", alternateSchema));
            baseMapper.setSchema(alternateSchema);
        }

        return sqlMapper;
    }
}
