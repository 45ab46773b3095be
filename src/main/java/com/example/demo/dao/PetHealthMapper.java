/*
 * Reads and writes the health row keyed by pet_id; PetMapper calls findByPetId as a nested select
 * to fill Pet.health.
 */
package com.example.demo.dao;

import com.example.demo.entity.PetHealth;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface PetHealthMapper {
    @Insert("INSERT INTO pet_health (pet_id, vaccinated, dewormed, sterilized, healthy) VALUES (#{petId}, #{vaccinated}, #{dewormed}, #{sterilized}, #{healthy})")
    int insert(PetHealth health);
    
    /**
     * Changes only an existing row and returns 0 when the pet has no health row, so insert must
     * run first.
     */
    @Update("UPDATE pet_health SET vaccinated=#{vaccinated}, dewormed=#{dewormed}, sterilized=#{sterilized}, healthy=#{healthy} WHERE pet_id=#{petId}")
    int update(PetHealth health);
    
    @Delete("DELETE FROM pet_health WHERE pet_id=#{petId}")
    int deleteByPetId(String petId);
    
    /**
     * Returns null when the pet has no health row, which leaves Pet.health null.
     */
    @Select("SELECT * FROM pet_health WHERE pet_id=#{petId}")
    PetHealth findByPetId(String petId);
}
