CREATE TABLE IF NOT EXISTS pets (
    id VARCHAR(64) PRIMARY KEY,
    name VARCHAR(255),
    breed VARCHAR(255),
    age INT,
    gender VARCHAR(32),
    weight DOUBLE,
    status VARCHAR(32),
    image VARCHAR(1024),
    publisher_id VARCHAR(64),
    publisher_name VARCHAR(255),
    create_time DATETIME,
    update_time DATETIME,
    adopter_requirements TEXT,
    pet_description TEXT,
    sender_message TEXT
);

CREATE TABLE IF NOT EXISTS pet_health (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    pet_id VARCHAR(64),
    vaccinated BOOLEAN,
    dewormed BOOLEAN,
    sterilized BOOLEAN,
    healthy BOOLEAN
);

CREATE TABLE IF NOT EXISTS pet_images (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    pet_id VARCHAR(64),
    image_url VARCHAR(1024),
    sort_order INT,
    create_time DATETIME
);

CREATE TABLE IF NOT EXISTS adoption_applications (
    id VARCHAR(64) PRIMARY KEY,
    pet_id VARCHAR(64),
    adopter_id VARCHAR(64),
    applicant_user_id VARCHAR(64),
    applicant_name VARCHAR(255),
    applicant_age INT,
    applicant_gender VARCHAR(32),
    applicant_phone VARCHAR(64),
    applicant_personality VARCHAR(255),
    applicant_income VARCHAR(255),
    applicant_residence VARCHAR(255),
    applicant_pet_experience TEXT,
    application_status VARCHAR(32),
    assessment_score INT,
    assessment_result TEXT,
    create_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS psychological_assessments (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    application_id VARCHAR(64),
    user_id VARCHAR(64),
    pet_type VARCHAR(64),
    total_score INT,
    assessment_title VARCHAR(255),
    summary TEXT,
    analysis TEXT,
    recommendation TEXT,
    advice TEXT,
    question_set TEXT,
    answers TEXT,
    is_ai_generated BOOLEAN,
    status VARCHAR(32),
    create_time DATETIME,
    update_time DATETIME
);
