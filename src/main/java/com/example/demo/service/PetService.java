/*
 * Declares pet operations: saving and updating a pet with its health record and ordered image
 * URLs, deletion, lookups by id, publisher, status or keyword, status changes and per-publisher
 * counts.
 */
package com.example.demo.service;

import com.example.demo.entity.Pet;
import com.example.demo.entity.PetHealth;

import java.util.List;
import java.util.Map;

/**
 * Implemented by the transactional service that writes pet, health and image rows together.
 */
public interface PetService {
    
    /**
     * 保存宠物信息
     */
    Pet savePet(Pet pet, PetHealth health, List<String> imageUrls);
    
    /**
     * 更新宠物信息
     */
    Pet updatePet(String id, Pet pet, PetHealth health, List<String> imageUrls);
    
    /**
     * 删除宠物
     */
    void deletePet(String id);
    
    /**
     * 根据ID获取宠物信息
     */
    Pet getPetById(String id);
    
    /**
     * 获取所有宠物列表
     */
    List<Pet> getAllPets();
    
    /**
     * 根据发布人获取宠物列表
     */
    List<Pet> getPetsByPublisher(String publisherId);
    
    /**
     * 根据状态获取宠物列表
     */
    List<Pet> getPetsByStatus(String status);
    
    /**
     * 根据关键词搜索宠物
     */
    List<Pet> searchPets(String keyword);
    
    /**
     * 更新宠物状态
     */
    Pet updatePetStatus(String id, String status);
    
    /**
     * 获取用户发布统计
     */
    Map<String, Object> getPublishStats(String publisherId);
}
