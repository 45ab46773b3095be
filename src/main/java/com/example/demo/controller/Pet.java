package com.example.demo.controller;

import org.springframework.web.bind.annotation.RestController;

/**
 * 宠物信息管理控制器
 */
@RestController

public class Pet {

}
