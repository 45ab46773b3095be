/*
 * Stores a pet as three kinds of rows: the pet row, one health row and a list of image rows, all
 * keyed by the pet id. Save, update and delete each run in one Spring transaction, so a runtime
 * exception from any mapper call rolls back all of that call's writes. Save and update end by
 * reading the pet back through findById, so callers get the stored row rather than the object
 * passed in.
 */
package com.example.demo.service;

import com.example.demo.dao.PetHealthMapper;
import com.example.demo.dao.PetImageMapper;
import com.example.demo.dao.PetMapper;
import com.example.demo.entity.Pet;
import com.example.demo.entity.PetHealth;
import com.example.demo.entity.PetImage;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PetServiceImpl implements PetService {

    @Autowired
    private PetMapper petMapper;

    @Autowired
    private PetHealthMapper petHealthMapper;

    @Autowired
    private PetImageMapper petImageMapper;

    @Override
    @Transactional
    public Pet savePet(Pet pet, PetHealth health, List<String> imageUrls) {
        // 生成宠物ID
        pet.setId("pet_" + UUID.randomUUID());
        // Any id, status or timestamps set by the caller are overwritten; every new pet starts as
        // "PENDING".
        pet.setStatus("PENDING"); // 默认状态为待审核
        pet.setCreateTime(LocalDateTime.now());
        pet.setUpdateTime(LocalDateTime.now());

        // 保存宠物基本信息
        petMapper.insert(pet);

        // 保存宠物健康信息
        if (health != null) {
            // A null health skips this insert, leaving the pet without a health row.
            health.setPetId(pet.getId());
            petHealthMapper.insert(health);
        }

        // 保存宠物图片
        if (imageUrls != null && !imageUrls.isEmpty()) {
            List<PetImage> petImages = new ArrayList<>();
            // List position becomes sortOrder: for ["a.jpg", "b.jpg"] the rows get 0 and 1. The
            // empty check above keeps batchInsert from being called with no rows.
            for (int i = 0; i < imageUrls.size(); i++) {
                PetImage petImage = new PetImage();
                petImage.setPetId(pet.getId());
                petImage.setImageUrl(imageUrls.get(i));
                petImage.setSortOrder(i);
                petImage.setCreateTime(LocalDateTime.now());
                petImages.add(petImage);
            }
            petImageMapper.batchInsert(petImages);
        }

        return petMapper.findById(pet.getId());
    }

    @Override
    @Transactional
    public Pet updatePet(String id, Pet pet, PetHealth health, List<String> imageUrls) {
        // 先检查宠物是否存在
        Pet existingPet = petMapper.findById(id);
        // An unknown id throws a RuntimeException before anything is written, and the transaction
        // rolls back.
        if (existingPet == null) {
            throw new RuntimeException("宠物不存在: " + id);
        }

        // 更新宠物基本信息
        existingPet.setName(pet.getName());
        existingPet.setBreed(pet.getBreed());
        existingPet.setAge(pet.getAge());
        existingPet.setGender(pet.getGender());
        existingPet.setWeight(pet.getWeight());
        existingPet.setImage(pet.getImage());
        existingPet.setAdopterRequirements(pet.getAdopterRequirements());
        existingPet.setPetDescription(pet.getPetDescription());
        existingPet.setSenderMessage(pet.getSenderMessage());
        existingPet.setUpdateTime(LocalDateTime.now());
        
        petMapper.update(existingPet);

        // 更新宠物健康信息
        if (health != null) {
            PetHealth existingHealth = petHealthMapper.findByPetId(id);
            // An existing health row has only its four flags updated; without one, the given
            // health is inserted under this pet id.
            if (existingHealth != null) {
                existingHealth.setVaccinated(health.getVaccinated());
                existingHealth.setDewormed(health.getDewormed());
                existingHealth.setSterilized(health.getSterilized());
                existingHealth.setHealthy(health.getHealthy());
                petHealthMapper.update(existingHealth);
            } else {
                health.setPetId(id);
                petHealthMapper.insert(health);
            }
        }

        // 更新宠物图片
        if (imageUrls != null) {
            // 删除旧图片
            petImageMapper.deleteByPetId(id);
            
            // 插入新图片
            List<PetImage> petImages = new ArrayList<>();
            // A null list leaves images untouched. A non-null list replaces them all, and an empty
            // list only deletes them, because the batch insert is skipped.
            for (int i = 0; i < imageUrls.size(); i++) {
                PetImage petImage = new PetImage();
                petImage.setPetId(id);
                petImage.setImageUrl(imageUrls.get(i));
                petImage.setSortOrder(i);
                petImage.setCreateTime(LocalDateTime.now());
                petImages.add(petImage);
            }
            if (!petImages.isEmpty()) {
                petImageMapper.batchInsert(petImages);
            }
        }

        return petMapper.findById(id);
    }

    /**
     * Image and health rows are deleted before the pet row within one transaction; the pet's
     * existence is not checked and nothing is returned.
     */
    @Override
    @Transactional
    public void deletePet(String id) {
        // 删除宠物图片
        petImageMapper.deleteByPetId(id);
        
        // 删除宠物健康信息
        petHealthMapper.deleteByPetId(id);
        
        // 删除宠物基本信息
        petMapper.delete(id);
    }

    @Override
    public Pet getPetById(String id) {
        return petMapper.findById(id);
    }

    @Override
    public List<Pet> getAllPets() {
        return petMapper.findAll();
    }

    @Override
    public List<Pet> getPetsByPublisher(String publisherId) {
        return petMapper.findByPublisherId(publisherId);
    }

    @Override
    public List<Pet> getPetsByStatus(String status) {
        return petMapper.findByStatus(status);
    }

    @Override
    public List<Pet> searchPets(String keyword) {
        return petMapper.searchPets(keyword);
    }

    @Override
    public Pet updatePetStatus(String id, String status) {
        int result = petMapper.updateStatus(id, status);
        // A positive update count returns the re-read pet; zero, for example for an unknown id,
        // returns null.
        if (result > 0) {
            return petMapper.findById(id);
        }
        return null;
    }

    @Override
    public Map<String, Object> getPublishStats(String publisherId) {
        // Statuses must match exactly: for five pets with PENDING, PENDING, APPROVED, REJECTED and
        // another value, total is 5 but the counts are 2, 1 and 1.
        Map<String, Object> stats = new HashMap<>();
        
        // 获取用户发布的宠物列表
        List<Pet> userPets = petMapper.findByPublisherId(publisherId);
        
        // 统计各状态数量
        long pending = userPets.stream()
                .filter(p -> "PENDING".equals(p.getStatus()))
                .count();
        long approved = userPets.stream()
                .filter(p -> "APPROVED".equals(p.getStatus()))
                .count();
        long rejected = userPets.stream()
                .filter(p -> "REJECTED".equals(p.getStatus()))
                .count();
        
        stats.put("total", userPets.size());
        stats.put("pending", pending);
        stats.put("approved", approved);
        stats.put("rejected", rejected);
        
        return stats;
    }
}
