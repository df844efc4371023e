/*
 * MyBatis mapper loading OmPackage entries for a list of names bound as "names".
 */
package com.pridelor.tririga.metadataexport.mappers;

import com.pridelor.tririga.metadataexport.ompackage.OmPackage;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OmPackageMapper {
    List<OmPackage> getOmPackages(@Param("names") List<String> names);
}
