/*
 * Records a pet's health flags by pet ID; each flag starts false until set.
 */
package com.example.demo.entity;

import lombok.Data;

@Data
public class PetHealth {
    private Long id;
    private String petId;
    private Boolean vaccinated = false;
    private Boolean dewormed = false;
    private Boolean sterilized = false;
    private Boolean healthy = false;
}
