/*
 * Declares the adoption-application operations: lookups by application id, pet id or adopter id,
 * creating an application, and changing its status with a success flag.
 */
package com.example.demo.service;

import com.example.demo.entity.AdoptionApplication;

import java.util.List;

/**
 * 领养申请服务接口
 */
public interface AdoptionApplicationService {
    List<AdoptionApplication> getApplicationsByPetId(String petId);
    AdoptionApplication getApplicationById(String id);
    boolean updateApplicationStatus(String id, String status);
    boolean createApplication(AdoptionApplication application);
    List<AdoptionApplication> getApplicationsByAdopterId(String adopterId);
}
