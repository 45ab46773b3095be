/*
 * Checks the pet endpoints through MockMvc against the full application, and the class-level
 * transaction rolls back each test's writes. publishCat posts one complete pet for a publisher key
 * made unique by nanoTime, with health data, two images and adopter requirements, and most tests
 * start from it. One test instead calls PetService directly from eight threads, outside any
 * transaction, and checks that pets saved at the same time get distinct ids.
 */
package com.example.demo.controller;

import static org.hamcrest.Matchers.hasItem;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.example.demo.entity.Pet;
import com.example.demo.service.PetService;
import com.jayway.jsonpath.JsonPath;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class PetControllerTest {

    private static final String PUBLISHER = "test_pub_" + System.nanoTime();

    @Autowired
    private MockMvc mvc;

    @Autowired
    private PetService petService;

    /**
     * Fails the test at once on any answer other than 200, then returns the id the server
     * assigned.
     */
    private String publish(String json) throws Exception {
        String body = mvc.perform(post("/api/pets").contentType(MediaType.APPLICATION_JSON).content(json))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        return JsonPath.read(body, "$.id");
    }

    private String publishCat() throws Exception {
        // The body asks for status APPROVED, but the tests expect the server to store PENDING
        // anyway, so the published pet starts out unreviewed.
        return publish("{\"name\":\"Mimi\",\"breed\":\"Ragdoll\",\"publisherId\":\"" + PUBLISHER + "\","
                + "\"adopterRequirements\":\"needs a balcony net\",\"status\":\"APPROVED\","
                + "\"health\":{\"vaccinated\":true},\"images\":[{\"imageUrl\":\"a.jpg\"},{\"imageUrl\":\"b.jpg\"}]}");
    }

    @Test
    void publishStoresPendingPetWithHealthAndOrderedImages() throws Exception {
        String id = publishCat();
        mvc.perform(get("/api/pets/" + id)).andExpect(status().isOk())
                .andExpect(jsonPath("$.status").value("PENDING"))
                .andExpect(jsonPath("$.publisherId").value(PUBLISHER))
                .andExpect(jsonPath("$.health.vaccinated").value(true))
                .andExpect(jsonPath("$.images[0].imageUrl").value("a.jpg"))
                .andExpect(jsonPath("$.images[1].imageUrl").value("b.jpg"));
        mvc.perform(get("/api/pets/unknown")).andExpect(status().isNotFound());
    }

    @Test
    @Transactional(propagation = Propagation.NOT_SUPPORTED) // the pets are saved on other threads
    void petsPublishedAtOnceGetDistinctIds() throws Exception {
        // Eight threads each save five pets, so 40 distinct ids are expected; the HashSet
        // collapses any repeats, which would leave fewer than 40.
        ExecutorService pool = Executors.newFixedThreadPool(8);
        CountDownLatch start = new CountDownLatch(1);
        List<Future<List<String>>> saves = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            saves.add(pool.submit(() -> {
                // Every task waits here until the latch is released, so all the saves start
                // together and overlap as much as possible.
                start.await();
                List<String> ids = new ArrayList<>();
                for (int j = 0; j < 5; j++) {
                    // A blank pet with no health data or images is enough here, since only the
                    // generated id matters.
                    ids.add(petService.savePet(new Pet(), null, null).getId());
                }
                return ids;
            }));
        }
        start.countDown();
        Set<String> ids = new HashSet<>();
        for (Future<List<String>> save : saves) {
            // Future.get waits for each task and rethrows any exception from its saves, wrapped in
            // ExecutionException.
            ids.addAll(save.get());
        }
        pool.shutdown();
        // Without a test transaction these rows are not rolled back, so they are deleted here.
        // Doing this before the assertion means cleanup still happens when the count is wrong.
        ids.forEach(petService::deletePet);
        assertEquals(40, ids.size());
    }

    @Test
    void editChangesFieldsAndEmptyImagesRemovesThem() throws Exception {
        String id = publishCat();
        // The edit body has no images key, so imageUrls gives null and both existing images must
        // survive while the name and health change.
        mvc.perform(put("/api/pets/" + id).contentType(MediaType.APPLICATION_JSON)
                        .content("{\"name\":\"Lulu\",\"health\":{\"dewormed\":true}}"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.name").value("Lulu"))
                .andExpect(jsonPath("$.health.dewormed").value(true))
                .andExpect(jsonPath("$.images.length()").value(2));
        // An explicit empty list, unlike a missing key, removes every image.
        mvc.perform(put("/api/pets/" + id).contentType(MediaType.APPLICATION_JSON).content("{\"images\":[]}"))
                .andExpect(status().isOk()).andExpect(jsonPath("$.images").isEmpty());
        // An unknown id yields no status code here: the failure leaves MockMvc as an exception,
        // which is all this assertion requires.
        assertThrows(Exception.class, () -> mvc.perform(put("/api/pets/unknown")
                .contentType(MediaType.APPLICATION_JSON).content("{\"name\":\"x\"}")));
    }

    @Test
    void deleteRemovesPet() throws Exception {
        String id = publishCat();
        mvc.perform(delete("/api/pets/" + id)).andExpect(status().isOk());
        mvc.perform(get("/api/pets/" + id)).andExpect(status().isNotFound());
    }

    @Test
    void listsAllByPublisherAndByStatus() throws Exception {
        String id = publishCat();
        mvc.perform(get("/api/pets")).andExpect(jsonPath("$[*].id", hasItem(id)));
        // The publisher key is unique to this run and other tests' rows are rolled back, so this
        // pet is the first and only entry.
        mvc.perform(get("/api/pets/publisher/" + PUBLISHER)).andExpect(jsonPath("$[0].id").value(id));
        mvc.perform(get("/api/pets/status/PENDING")).andExpect(jsonPath("$[*].id", hasItem(id)));
    }

    @Test
    void searchCoversRequirementsAndAttachesImages() throws Exception {
        String id = publishCat();
        // The keyword appears only in adopterRequirements, so a match shows that this field is
        // searched. The filter picks this pet by id because other stored pets may match too.
        mvc.perform(get("/api/pets/search").param("keyword", "balcony net"))
                .andExpect(jsonPath("$[?(@.id == '" + id + "')].images[0].imageUrl").value("a.jpg"));
    }

    @Test
    void statusChangeReviewsPetAndAnswers404ForUnknownId() throws Exception {
        String id = publishCat();
        mvc.perform(put("/api/pets/" + id + "/status").param("status", "APPROVED"))
                .andExpect(status().isOk()).andExpect(jsonPath("$.status").value("APPROVED"));
        mvc.perform(put("/api/pets/unknown/status").param("status", "APPROVED")).andExpect(status().isNotFound());
    }

    @Test
    void statsCountOnlyThatPublishersPetsByStatus() throws Exception {
        // Three pets are published for PUBLISHER and one for another publisher. After one approval
        // and one rejection the expected stats are total 3, pending 1, approved 1 and rejected 1,
        // and the other publisher's pet must not be counted.
        String approved = publishCat();
        String rejected = publishCat();
        publishCat();
        publish("{\"name\":\"Other\",\"publisherId\":\"" + PUBLISHER + "_other\"}");
        mvc.perform(put("/api/pets/" + approved + "/status").param("status", "APPROVED"));
        mvc.perform(put("/api/pets/" + rejected + "/status").param("status", "REJECTED"));
        mvc.perform(get("/api/pets/publisher/" + PUBLISHER + "/stats"))
                .andExpect(jsonPath("$.total").value(3))
                .andExpect(jsonPath("$.pending").value(1))
                .andExpect(jsonPath("$.approved").value(1))
                .andExpect(jsonPath("$.rejected").value(1));
    }
}
